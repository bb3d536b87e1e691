#!/usr/bin/env python3
"""Compiles src/main/java and lists the errors; with --write, keeps excluded-sources.txt to the files that don't compile.

  python3 tools/prune.py            every file in (no list): all Kotlin errors in target/errors.txt; the Java files'
                                    own errors (javac over the .java files alone, errors naming Kotlin classes dropped)
                                    in target/java-errors.txt
  python3 tools/prune.py --write [--from-list]
                                    from an empty list (or the present one), leaves out each file with an error until the rest compiles
                                    (Kotlin first, then javac), and writes the list to excluded-sources.txt
Run from the project's root, after one `mvn -q test-compile` has filled target/.
"""
import glob, os, re, shutil, subprocess, sys

ERR = re.compile(r'^\[ERROR\] (?:file://)?(?:\S*/target/src/)(\S+?\.(?:kt|java))[:\[]')


def compile_with(excluded):
    shutil.rmtree('target/classes', ignore_errors=True)  # no class of a file left out may linger from an earlier run
    with open('target/try-excluded.txt', 'w') as f:
        f.write('\n'.join(sorted(excluded)) + '\n')
    out = subprocess.run(['mvn', '-o', '-B', 'compile', '-Dexcludes=target/try-excluded.txt'],
                         capture_output=True, text=True).stdout
    errors = [l for l in out.splitlines() if ERR.match(l)]
    return {ERR.match(l).group(1) for l in errors}, errors, 'BUILD SUCCESS' in out


def java_alone():
    """javac over every .java file, with the Kotlin classes missing: errors that name a Kotlin class are dropped."""
    kt = {os.path.basename(p)[:-3] for p in glob.glob('src/main/java/**/*.kt', recursive=True)}
    files = glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True)
    cp = subprocess.run(['mvn', '-o', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=/dev/stdout'],
                        capture_output=True, text=True).stdout.strip()
    out = subprocess.run(['javac', '-d', 'target/java-alone', '-proc:none', '-Xmaxerrs', '100000', '-nowarn',
                          '-cp', 'target/classes:' + cp] + files, capture_output=True, text=True).stderr
    blocks = re.split(r'\n(?=\S+\.java:\d+: error)', out)
    named = re.compile(r'\b(?:%s)\b' % '|'.join(map(re.escape, sorted(kt))))
    kept = [b for b in blocks if 'error' in b and not named.search(b)]
    open('target/java-errors.txt', 'w').write('\n'.join(kept) + '\n')
    print(f'{len(kept)} Java errors not naming Kotlin classes: target/java-errors.txt')


if '--write' not in sys.argv:
    files, errors, ok = compile_with(set())
    open('target/errors.txt', 'w').write('\n'.join(errors) + '\n')
    print(f'{len(errors)} errors in {len(files)} files: target/errors.txt')
    java_alone()
    sys.exit(0)

HEAD = '# source files (relative to src/main/java) that do not compile yet; both compilers skip them\n'
kept = open('excluded-sources.txt').read().split(HEAD)[0]  # the part above the heading is left out on purpose
excluded = {l.strip() for l in kept.splitlines() if l.strip() and not l.startswith('#')}
if '--from-list' in sys.argv:  # start from the present list: quicker, but a file in it that compiles now stays out
    excluded |= {l.strip() for l in open('excluded-sources.txt') if l.strip() and not l.startswith('#')}
while True:
    files, errors, ok = compile_with(excluded)
    new = {f for f in files if os.path.exists('src/main/java/' + f)} - excluded
    print(f'{len(excluded)} left out, {len(new)} more with errors', flush=True)
    if ok or not new:
        break
    excluded |= new
with open('excluded-sources.txt', 'w') as f:
    f.write(kept + HEAD + ''.join(p + '\n' for p in sorted(excluded - set(kept.splitlines()))))
print('build ' + ('compiles' if ok else 'still fails: see mvn -o compile'))
